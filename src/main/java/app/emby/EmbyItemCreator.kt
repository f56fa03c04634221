/*
 * Rebuilds an EmbyItem from a Parcel by reading its fields in one fixed order. A Parcel carries no
 * field names, so this order must match the writing side exactly; one extra or missing read shifts
 * every later value. Nullable numbers, nested objects, maps and lists of parcelables are each
 * preceded by an int flag, where 0 means null. Maps and lists then carry a count and their
 * entries. Child items recurse through EmbyItem.CREATOR.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.LinkedHashMap

class EmbyItemCreator : Parcelable.Creator<EmbyItem> {
	@Suppress("UNCHECKED_CAST")
	override fun createFromParcel(parcel: Parcel): EmbyItem {
		val name = parcel.readString()
		val serverId = parcel.readString()
		val id = parcel.readString()
		val type = parcel.readString()
		val collectionType = parcel.readString()
		// Map layout is a flag, then a count, then key and value pairs with the key read first. A
		// repeated key overwrites the earlier value, and LinkedHashMap keeps the written order.
		var imageTags: MutableMap<String?, String?>? = null
		if (parcel.readInt() != 0) {
			imageTags = LinkedHashMap()
			repeat(parcel.readInt()) {
				imageTags[parcel.readString()] = parcel.readString()
			}
		}
		// createStringArrayList reads its own length and null marker, so string lists take no
		// separate flag.
		val backdropImageTags = parcel.createStringArrayList()
		val imageBlurHashes = parcel.createStringArrayList()
		val seriesName = parcel.readString()
		val primaryImageTag = parcel.readString()
		val premiereDate = parcel.readString()
		val overview = parcel.readString()
		val seriesId = parcel.readString()
		val genres = parcel.createStringArrayList()
		var people: MutableList<EmbyPeople?>? = null
		if (parcel.readInt() != 0) {
			val count = parcel.readInt()
			people = ArrayList(count)
			repeat(count) {
				people.add(EmbyPeople.CREATOR.createFromParcel(parcel))
			}
		}
		val studios = parcel.createStringArrayList()
		// Flag then value: the ints 1, 5 give childCount 5, while a single 0 gives null and reads
		// nothing more.
		val childCount = if (parcel.readInt() != 0) parcel.readInt() else null
		val userData = if (parcel.readInt() != 0) EmbyUserData.CREATOR.createFromParcel(parcel) else null
		val seasonId = parcel.readString()
		val parentBackdropItemId = parcel.readString()
		var items: MutableList<EmbyItem?>? = null
		if (parcel.readInt() != 0) {
			val count = parcel.readInt()
			items = ArrayList(count)
			repeat(count) {
				// Each child consumes its full nested layout from the same parcel before the next
				// one starts.
				items.add(EmbyItem.CREATOR.createFromParcel(parcel))
			}
		}
		val parentThumbImageTag = parcel.readString()
		val communityRating = if (parcel.readInt() != 0) parcel.readDouble() else null
		val parentIndexNumber = if (parcel.readInt() != 0) parcel.readInt() else null
		val indexNumber = if (parcel.readInt() != 0) parcel.readInt() else null
		val premiereDate2 = parcel.readString()
		val extraType = parcel.readString()
		// Stored as two ints, a flag and then the boolean as 0 or 1: 1, 0 gives false and 0 gives
		// null.
		val isDownload = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
		var providerIds: MutableMap<String?, String?>? = null
		if (parcel.readInt() != 0) {
			providerIds = LinkedHashMap()
			repeat(parcel.readInt()) {
				providerIds[parcel.readString()] = parcel.readString()
			}
		}
		var mediaSources: MutableList<EmbyMediaSource?>? = null
		if (parcel.readInt() != 0) {
			val count = parcel.readInt()
			mediaSources = ArrayList(count)
			repeat(count) {
				mediaSources.add(EmbyMediaSource.CREATOR.createFromParcel(parcel))
			}
		}
		val episodeNumber = if (parcel.readInt() != 0) parcel.readInt() else null
		val seasonName = parcel.readString()
		val runTimeTicks = if (parcel.readInt() != 0) parcel.readLong() else null
		val seriesStudio = parcel.readString()
		// Lists and maps built with nullable element types are cast unchecked to non-null element
		// types. The positional arguments must follow the constructor's parameter order.
		return EmbyItem(
			name, serverId, id, type, collectionType, imageTags as Map<String, String>?, backdropImageTags,
			imageBlurHashes, seriesName, primaryImageTag, premiereDate, overview, seriesId,
			genres, people as List<EmbyPeople>?, studios, childCount, userData, seasonId, parentBackdropItemId,
			items as List<EmbyItem>?, parentThumbImageTag, communityRating, parentIndexNumber,
			indexNumber, premiereDate2, extraType, isDownload, providerIds as Map<String, String>?, mediaSources as List<EmbyMediaSource>?,
			episodeNumber, seasonName, runTimeTicks, seriesStudio
		)
	}

	override fun newArray(size: Int): Array<EmbyItem?> {
		return arrayOfNulls(size)
	}
}
