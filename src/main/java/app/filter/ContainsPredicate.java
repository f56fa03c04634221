/*
 * A Function1 that returns, boxed, whether the wrapped collection contains the element. Lookup and
 * null handling follow that collection's contains.
 */
package app.filter;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

// 集合包含性谓词
public final class ContainsPredicate implements Function1 {
	public final Collection collection;

	public ContainsPredicate(Collection collection) {
		this.collection = collection;
	}

	@Override
	public final Object invoke(Object element) {
		return this.collection.contains(element);
	}
}
