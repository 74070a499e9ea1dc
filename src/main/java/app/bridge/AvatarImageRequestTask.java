/*
 * Runnable that, when run, asks the id package's shared singleton for image data matching the
 * stored avatar string.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

public final class AvatarImageRequestTask implements Runnable {

	public final String avatarString;

	public AvatarImageRequestTask( String avatarString ) {
		this.avatarString = avatarString;
	}

	@Override
	public final void run() {
		SupercellId.INSTANCE.requestImageDataForAvatarString( avatarString );
	}
}
