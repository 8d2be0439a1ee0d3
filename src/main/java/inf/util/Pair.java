package inf.util;

/**
 * An immutable pair of two values, equal to another pair of equal values.
 */
public class Pair<A, B> {
	private final A first_;
	private final B second_;

	public Pair(A first, B second) {
		first_ = first;
		second_ = second;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Pair) {
			Pair<?, ?> p = (Pair<?, ?>) obj;
			return equal(first_, p.first_) && equal(second_, p.second_);
		}
		return false;
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return 31 * (first_ == null ? 0 : first_.hashCode())
				+ (second_ == null ? 0 : second_.hashCode());
	}
}
