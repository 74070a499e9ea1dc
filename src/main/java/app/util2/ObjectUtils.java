/*
 * Static helpers with no shared state: a corner type mapped to a Material corner treatment,
 * equality and hashing that also work below API 19, conversion of protocol shop item status
 * messages into app status objects, and elevation sync for MaterialShapeDrawable backgrounds. The
 * two elevation helpers act only on views whose background is a MaterialShapeDrawable.
 * updateBackgroundOffset passes such a drawable to updateOffsetFromParents, which sums the
 * elevations of the view's ancestors. Pair in this package uses objectsEqual for its equals.
 */
package app.util2;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import app.account.ShopItemStatus;

import kotlin.jvm.internal.Intrinsics;

import com.google.protobuf.Timestamp;
import com.sellerex.id.model.ProfileImage;
import com.sellerex.websocket.proxy.protocol.common.IdImage;
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatus;
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatusClaimInProgress;
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatusDonationReceived;
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatusDonationSent;

import androidx.core.view.ViewCompat;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatus.StatusCase;

import com.google.android.material.shape.CornerTreatment;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import app.account.ProfileImages;
import app.account.AvailableStatus;
import app.account.ClaimInProgressStatus;
import app.account.DonationAcceptedStatus;
import app.account.DonationReceived;
import app.account.DonationSent;
import app.account.TimestampUtils;

public final class ObjectUtils {

    /**
     * Type 1 gives a cut corner. Type 0 and any unknown type fall back to a rounded corner.
     */
    public static CornerTreatment createForType( int type ) {
        switch( type ) {
            case 1:
                return new CutCornerTreatment();
            case 0:
            default:
                return new RoundedCornerTreatment();
        }
    }

    public static boolean objectsEqual( java.lang.Object a, java.lang.Object b ) {
        // java.util.Objects needs API 19. The fallback has the same result: two nulls are equal, a
        // null and a non-null are not, and otherwise a.equals(b) decides.
        if( Build.VERSION.SDK_INT >= 19 ) {
            return Objects.equals( a, b );
        } else {
            return a == b || a != null && a.equals( b );
        }
    }


    public static int hashAll( Object... objects ) {
        // Objects.hash takes varargs and returns Arrays.hashCode of them, so both branches agree:
        // no arguments hash to 1, a null array to 0.
        if( Build.VERSION.SDK_INT >= 19 ) {
            return Objects.hash( objects );
        } else {
            return Arrays.hashCode( objects );
        }
    }

    /**
     * Chooses the status by the ordinal of the message's StatusCase: 0 available, 1 donation
     * accepted, 2 donation sent, 3 donation received, 4 claim in progress. Because ordinals are
     * used, the mapping follows the enum's declaration order. A null case or any other ordinal
     * throws IllegalArgumentException.
     */
    public static ShopItemStatus mapStatus( IdShopItemStatus message ) {

        ShopItemStatus itemStatus;
        Intrinsics.checkNotNullParameter( message, "message" );

        StatusCase statusCase = message.getStatusCase();
        if( statusCase != null ) {
            switch( statusCase.ordinal() ) {
                case 0:
                    itemStatus = AvailableStatus.INSTANCE;
                    break;
                case 1:
                    itemStatus = DonationAcceptedStatus.INSTANCE;
                    break;
                case 2: {
                    IdShopItemStatusDonationSent status = message.getDonationSent();
                    Intrinsics.checkNotNullExpressionValue( status, "message.donationSent" );
                    String toScid = status.getToScid();
                    Intrinsics.checkNotNullExpressionValue( toScid, "message.donationSent.toScid" );
                    // A sent donation keeps only the recipient id.
                    itemStatus = new DonationSent( toScid );
                }
                break;
                case 3: {
                    IdShopItemStatusDonationReceived status = message.getDonationReceived();
                    Intrinsics.checkNotNullExpressionValue( status, "message.donationReceived" );
                    String fromScid = status.getFromScid();
                    Intrinsics.checkNotNullExpressionValue( fromScid, "message.donationReceived.fromScid" );
                    // Each field below re-reads the received-donation sub-message; the image
                    // becomes a ProfileImage and the protobuf timestamp becomes a Date through the
                    // shared helpers.
                    status = message.getDonationReceived();
                    Intrinsics.checkNotNullExpressionValue( status, "message.donationReceived" );
                    String itemName = status.getName();
                    ProfileImages profileImages = ProfileImages.INSTANCE;
                    status = message.getDonationReceived();
                    Intrinsics.checkNotNullExpressionValue( status, "message.donationReceived" );
                    IdImage image = status.getImage();
                    Intrinsics.checkNotNullExpressionValue( image, "message.donationReceived.image" );
                    profileImages.getClass();
                    ProfileImage itemAvatar = ProfileImages.fromIdImage( image );
                    status = message.getDonationReceived();
                    Intrinsics.checkNotNullExpressionValue( status, "message.donationReceived" );
                    Timestamp timestamp = status.getTimestamp();
                    Intrinsics.checkNotNullExpressionValue( timestamp, "message.donationReceived.timestamp" );
                    Date itemDate = TimestampUtils.toDate( timestamp );
                    itemStatus = new DonationReceived( fromScid, itemName, itemAvatar, itemDate );
                }
                break;
                case 4: {
                    IdShopItemStatusClaimInProgress status = message.getClaimInProgress();
                    Intrinsics.checkNotNullExpressionValue( status, "message.claimInProgress" );
                    String clazzName = status.getClaimToken();
                    Intrinsics.checkNotNullExpressionValue( clazzName, "message.claimInProgress.claimToken" );
                    // The claim token, held in clazzName, is the only value this status carries.
                    itemStatus = new ClaimInProgressStatus( clazzName );
                }
                break;
                default:
                    throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
        return itemStatus;
    }

    /**
     * Only a MaterialShapeDrawable background takes the elevation. Views with any other background, or
     * none, are left unchanged.
     */
    public static void setElevation( float elevation, View view ) {
        final Drawable background = view.getBackground();
        if( background instanceof MaterialShapeDrawable ) {
            ( (MaterialShapeDrawable) background ).setElevation( elevation );
        }
    }

    /**
     * Does nothing unless the view's background is a MaterialShapeDrawable.
     */
    public static void updateBackgroundOffset( View view ) {
        final Drawable background = view.getBackground();
        if( background instanceof MaterialShapeDrawable ) {
            ObjectUtils.updateOffsetFromParents( view, (MaterialShapeDrawable) background );
        }
    }

    /**
     * The sum reflects the parent chain at call time; a view with no View parents gets 0.
     */
    public static void updateOffsetFromParents( View view, MaterialShapeDrawable drawable ) {

        // Nothing is computed unless the drawable's elevation overlay is enabled, so a drawable
        // without the overlay keeps whatever parent elevation it already had.
        if( drawable.isElevationOverlayEnabled() ) {
            float elevation = 0.0F;

            // Sum the elevation of every parent view
            ViewParent parent;
            // The walk stops at the first parent that is not a View, such as the window root.
            // Ancestors at 4, 0 and 2 give 6, in the pixel units getElevation returns.
            for( parent = view.getParent(); parent instanceof View; parent = parent.getParent() ) {
                elevation += ViewCompat.getElevation( (View) parent );
            }

            if( drawable.getParentAbsoluteElevation() != elevation ) {
                drawable.setParentAbsoluteElevation( elevation );
            }
        }
    }
}
