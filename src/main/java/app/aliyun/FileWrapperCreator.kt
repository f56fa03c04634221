/*
 * Rebuilds a BaiduFileWrapper from a parcel by reading a BaiduYunFile and then a PlayerSource, so
 * the writer must write them in that order.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable
import app.model.PlayerSource
import baidu.api.BaiduYunFile

class FileWrapperCreator : Parcelable.Creator<BaiduFileWrapper> {
		override fun createFromParcel(parcel: Parcel): BaiduFileWrapper {
			return BaiduFileWrapper(
				BaiduYunFile.CREATOR.createFromParcel(parcel),
				PlayerSource.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<BaiduFileWrapper?> {
			return arrayOfNulls(size)
		}
	}
