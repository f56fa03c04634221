/*
 * The kind picks the action. Kind 0 wraps an EmbyMediaWrapper target and its artwork in a new
 * ArtworkItem. Any other kind calls switchChannel(1) on an IptvPlayerActivity target and returns
 * Unit.
 */
package app.mediadetail;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import app.emby.EmbyMediaWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelEventsBinder implements Function0 {

	public final int kind;

	public final Object target;

	public ChannelEventsBinder(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		Object target = this.target;
		switch (this.kind) {
			case 0:
				EmbyMediaWrapper media = (EmbyMediaWrapper) target;
				return new ArtworkItem(media, media.getArtwork());
			default:
				((IptvPlayerActivity) target).switchChannel(1);
				return Unit.INSTANCE;
		}
	}
}
