/*
 * Immutable value of three counters, total, checked and available. It has value equality over all
 * three fields, with a matching hashCode and toString.
 */
package app.epg;

public final class IptvCheckProgress {
	public final int total;
	public final int checked;
	public final int available;

	public IptvCheckProgress(int total, int checked, int available) {
		this.total = total;
		this.checked = checked;
		this.available = available;
	}

	@Override
	public final String toString() {
		return new StringBuilder("IptvCheckProgress(total=").append(this.total).append(", checked=").append(this.checked).append(", available=").append(this.available).append(")").toString();
	}

	@Override
	public final int hashCode() {
		// Integer.hashCode is the identity, so total 10, checked 4 and available 3 give (10*31 +
		// 4)*31 + 3 = 9737, and large values wrap around.
		int hash = (Integer.hashCode(this.total) * 31 + Integer.hashCode(this.checked)) * 31;
		return Integer.hashCode(this.available) + hash;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			// Null or any other type is never equal.
			if (!(obj instanceof IptvCheckProgress)) {
				return false;
			}
			IptvCheckProgress other = (IptvCheckProgress)obj;
			if (this.total != other.total) {
				return false;
			} else if (this.checked != other.checked) {
				return false;
			} else {
				return this.available == other.available;
			}
		} else {
			return true;
		}
	}
}
