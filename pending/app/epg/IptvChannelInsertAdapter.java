/*
 * Room insert adapter that writes one IptvChannel into iptv_channels. createQuery supplies a
 * statement with twelve placeholders, and bind fills placeholders 1 to 12 from the entity's fields
 * in the same order as that column list, so adding or moving a column means changing both methods
 * together.
 */
package app.epg;

import app.data.store.IptvChannel;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class IptvChannelInsertAdapter extends EntityInsertAdapter {
	@Override
	public final void bind(SQLiteStatement statement, Object entity) {
		// Room hands the entity over as Object, so anything other than an IptvChannel fails this
		// cast.
		IptvChannel channel = (IptvChannel)entity;
		String text = channel.id;
		if (text == null) {
			statement.bindNull(1);
		} else {
			statement.bindText(1, text);
		}

		text = channel.sourceId;
		if (text == null) {
			statement.bindNull(2);
		} else {
			statement.bindText(2, text);
		}

		text = channel.name;
		if (text == null) {
			statement.bindNull(3);
		} else {
			statement.bindText(3, text);
		}

		text = channel.url;
		if (text == null) {
			statement.bindNull(4);
		} else {
			statement.bindText(4, text);
		}

		text = channel.tvgId;
		if (text == null) {
			statement.bindNull(5);
		} else {
			statement.bindText(5, text);
		}

		text = channel.tvgName;
		if (text == null) {
			statement.bindNull(6);
		} else {
			statement.bindText(6, text);
		}

		text = channel.logo;
		if (text == null) {
			statement.bindNull(7);
		} else {
			statement.bindText(7, text);
		}

		text = channel.group;
		if (text == null) {
			statement.bindNull(8);
		} else {
			statement.bindText(8, text);
		}

		// position is bound directly as a number, with no null branch.
		statement.bindLong(9, channel.position);
		text = channel.headersJson;
		if (text == null) {
			statement.bindNull(10);
		} else {
			statement.bindText(10, text);
		}

		// The two timestamps are boxed Longs, so null is stored as NULL and any other value as its
		// long.
		Long time = channel.favoriteAt;
		if (time == null) {
			statement.bindNull(11);
		} else {
			statement.bindLong(11, time.longValue());
		}

		time = channel.watchedAt;
		if (time == null) {
			statement.bindNull(12);
		} else {
			statement.bindLong(12, time.longValue());
		}
	}

	@Override
	public final String createQuery() {
		// OR REPLACE makes a row that conflicts with an existing key replace that row instead of
		// failing the insert.
		return "INSERT OR REPLACE INTO `iptv_channels` (`id`,`source_id`,`name`,`url`,`tvgId`,`tvgName`,`logo`,`group`,`position`,`headersJson`,`favoriteAt`,`watchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	}
}
