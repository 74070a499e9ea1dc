/*
 * Tag-dispatched runnable: tag 0 casts target to GameApp and reapplies its system UI visibility;
 * any other tag, such as 1, reports that the account is already bound.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class TagTargetRunnable implements Runnable {

	public final int		tag;
	public final Object	target;

	public TagTargetRunnable( Object target, int tag ) {
		this.tag = tag;
		this.target = target;
	}

	@Override
	public final void run() {
		switch( tag ) {
			case 0:
				( (GameApp) target ).setSystemUiVisibility();
				break;
			default:
				SupercellId.INSTANCE.accountAlreadyBound();
				break;
		}
	}
}
