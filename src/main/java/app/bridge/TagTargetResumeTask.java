/*
 * Tag-dispatched runnable: tag 0 casts target to GameApp and calls handleResume(false); any other
 * tag reports a failed account binding and ignores target.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class TagTargetResumeTask implements Runnable {

	public final int		tag;
	public final Object	target;

	public TagTargetResumeTask( Object target, int tag ) {
		this.tag = tag;
		this.target = target;
	}

	@Override
	public final void run() {
		switch( tag ) {
			case 0:
				( (GameApp) target ).handleResume( false );
				break;
			default:
				SupercellId.INSTANCE.accountBindingFailed();
				break;
		}
	}
}
