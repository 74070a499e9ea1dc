/*
 * Two static helpers: one writes a short identity tag for an object, the other shows a
 * tooltip-style popup anchored to a view's on-screen frame.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import app.ui.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import app.ui2.ActivityUtilsKt;
import app.ui2.FragmentFactories;

public final class DialogUtils {

	public static void appendObjectDescription( Object obj, StringBuilder builder ) {
		if( obj == null ) {
			builder.append( "null" );
		} else {
			String name = obj.getClass().getSimpleName();

			// Anonymous classes have an empty simple name, so the tag falls back to the binary
			// name after its last dot: com.x.Foo$1 becomes Foo$1.
			if( name.length() <= 0 ) {
				name = obj.getClass().getName();
				int dotPos = name.lastIndexOf( '.' );

				if( dotPos > 0 ) {
					name = name.substring( dotPos + 1 );
				}
			}

			builder.append( name );
			builder.append( '{' );
			// A Foo instance produces Foo{ followed by its identity hash in hex; null produces
			// only null.
			builder.append( Integer.toHexString( System.identityHashCode( obj ) ) );
		}
	}

	public static void showPopupDialog( MainActivity activity, View view ) {
		Rect viewFrame = ViewUtilsKt.getFrameOnScreen(view);
		int layoutRes = R.layout.my_code_info_dialog_content;
		Resources resources = activity.getResources();
		Intrinsics.checkNotNullExpressionValue( resources, "resources" );
		activity.showDialog( FragmentFactories.INSTANCE.newTooltipFragment( viewFrame, layoutRes, ActivityUtilsKt.isLandscapeNotTablet( resources ), null ), "popupDialog" );
	}
}
