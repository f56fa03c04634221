/*
 * Orders MediaFolder objects by the order value of each folder's first source, and a folder with
 * no sources counts as order 0.
 */
package app.util;

import app.model.PlayerSource;

import java.util.Comparator;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import com.melrelio.app.data.model.MediaFolder;

// 媒体文件夹排序器
public final class RankComparator implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		MediaFolder folder1 = (MediaFolder) obj1;
		MediaFolder folder2 = (MediaFolder) obj2;

		// 从第一个文件夹的第一个媒体源获取优先级
		PlayerSource firstSource1 = CollectionsKt.firstOrNull(folder1.sources);
		// For example, a folder whose first source has order 3 sorts after an empty folder, since
		// 3 is compared with 0.
		Integer priority1 = firstSource1 != null ? firstSource1.order : 0;

		// 从第二个文件夹的第一个媒体源获取优先级
		PlayerSource firstSource2 = CollectionsKt.firstOrNull(folder2.sources);
		Integer priority2 = firstSource2 != null ? firstSource2.order : 0;

		// 比较优先级
		return ComparisonsKt.compareValues(priority1, priority2);
	}
}
