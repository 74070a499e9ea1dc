/*
 * Static helpers for list screens: a RecyclerView scroll offset estimate, corner rounding rules
 * around DividerRow entries, flattening row groups with the overlappable appended to each group
 * after the first, building a donation notification from a protocol message, and running a task on
 * the main thread. As a FileAcceptor the class accepts every file.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DividerRow;
import app.ui.Overlappable;

import kotlin.jvm.internal.Intrinsics;

import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItem;
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationReceived;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.io.FileAcceptor;

import app.account.DonationReceivedNotification;
import app.account.ShopItem;
import app.account.NotificationArgs;

import app.collections.ListUtil;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import kotlin.jvm.functions.Function0;
import support.bridge.TaskDispatcher;

public final class ListUtils implements FileAcceptor {

    /**
     * Zero passes; negatives throw an IllegalArgumentException without a message.
     */
    public static void checkNonNegative( int number ) {
        if( number < 0 ) {
            throw new IllegalArgumentException();
        }
    }

    public static final int estimateScrollY( int scrollY, RecyclerView $this$estimatedScrollY ) {
        Intrinsics.checkNotNullParameter( $this$estimatedScrollY, "$this$estimatedScrollY" );
        // With no adapter or no items the result is 0. If the first item is laid out, the result
        // is paddingTop minus that item's top, floored at 0, so padding 16 and top -40 give 56.
        // Otherwise the first item has scrolled away, and the caller's scrollY plus paddingTop is
        // returned.
        return ( $this$estimatedScrollY.getAdapter() != null ? $this$estimatedScrollY.getAdapter().getItemCount() : 0 ) == 0 ? 0 : $this$estimatedScrollY.findViewHolderForLayoutPosition( 0 ) != null ? Math.max( 0, -( $this$estimatedScrollY.findViewHolderForLayoutPosition( 0 ).itemView.getTop() ) + $this$estimatedScrollY.getPaddingTop() ) : $this$estimatedScrollY.getPaddingTop() + scrollY;
    }

    @Override
    public boolean accept( Object dir, File name, File sourceCodeBuffer ) {
        return true;
    }

    /**
     * The list at index 0 is added unchanged. Every later list first gets the overlappable
     * appended. Results are appended in order.
     */
    public static final ArrayList flattenAndMerge( Overlappable overlappable, ArrayList iterables ) {
        Iterable<IndexedValue> indexedLists = CollectionsKt.withIndex( iterables );
        ArrayList result = new ArrayList<>();

        // The first list is taken as is, the others are merged with the overlappable's items
        Iterator iterator = ( (Iterable) indexedLists ).iterator();
        while( iterator.hasNext() ) {
            IndexedValue indexedValue = (IndexedValue) iterator.next();
            // Only index 0 is cast to List; later entries need only be Iterable, and plus builds a
            // new list, leaving the input untouched. Example: [[a,b],[c],[]] with overlappable o
            // yields [a,b,c,o,o].
            ListUtil.addAll( indexedValue.getIndex() == 0
                    ? (List) indexedValue.getValue() : CollectionsKt.plus( (Iterable) indexedValue.getValue(), java.util.Collections.singletonList(overlappable) ), result );
        }
        return result;
    }

    public static DonationReceivedNotification buildNotification( NotificationDonationReceived message, NotificationArgs args ) {
        DonationReceivedNotification notification = null;
        ShopItem shopItem = null;

        try {
            IdShopItem item = message.getShopItem();
            Intrinsics.checkNotNullExpressionValue( item, "message.shopItem" );
            shopItem = new ShopItem( item );
        } catch( Exception e ) {
            shopItem = ( (ShopItem) null );
        }

        // Returns null if converting the shop item throws, or if the token is null or empty; an
        // empty token, for example, yields null.
        if( shopItem != null && message.getToken() != null ) {
            boolean hasToken;
            if( message.getToken().length() > 0 ) {
                hasToken = true;
            } else {
                hasToken = false;
            }

            if( hasToken ) {
                notification = new DonationReceivedNotification( shopItem, message.getToken(), args );
            }
        }
        return notification;
    }

    public static final boolean shouldRoundBottomCorners( int position, List list ) {
        Intrinsics.checkNotNullParameter( list, "$this$roundBottomCorners" );
        // For [Row, DividerRow, Row], position 0 gives false and position 2, the last, gives true;
        // a position past the end throws from get.
        return position == list.size() - 1 || !( list.get( position + 1 ) instanceof DividerRow );
    }

    public static final boolean shouldRoundTopCorners( int position, List list ) {
        Intrinsics.checkNotNullParameter( list, "$this$roundTopCorners" );
        // Mirrors the bottom rule: position 0, or a previous entry that is not a DividerRow,
        // rounds the top.
        return position == 0 || !( list.get( position - 1 ) instanceof DividerRow );
    }

    public static final void runOnMainThread( Function0 task ) {
        Looper mainLooper = Looper.getMainLooper();

        // On the main thread the task runs synchronously before return; from any other thread,
        // including one without a Looper, it is posted and runs later.
        if( Intrinsics.areEqual( Looper.myLooper(), mainLooper ) ) {
            task.invoke();
        } else {
            (new Handler( mainLooper ) ).post( new TaskDispatcher( task, 1 ) );
        }
    }
}
