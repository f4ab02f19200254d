// Stand-in for the host's lazy iterable: each use walks its source again.
package com.intellij.util.containers;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public final class JBIterable<E> implements Iterable<E> {
  private final Supplier<Iterator<E>> mySource;

  private JBIterable(@NotNull Supplier<Iterator<E>> source) {
    mySource = source;
  }

  @SuppressWarnings("unchecked")
  public static <E> @NotNull JBIterable<E> from(@NotNull Iterable<? extends E> iterable) {
    // A null iterable fails only once this is iterated, with a NullPointerException; the host's
    // JBIterable.from gives an empty iterable for null.
    return new JBIterable<>(() -> (Iterator<E>)iterable.iterator());
  }

  public static <E> @NotNull JBIterable<E> of(E element) {
    // A null element gives a one-element iterable holding null, whereas the host's JBIterable.of
    // gives an empty iterable for null.
    return new JBIterable<>(() -> Collections.singletonList(element).iterator());
  }

  public static <E> @NotNull JBIterable<E> empty() {
    return new JBIterable<>(Collections::emptyIterator);
  }

  @Override
  public @NotNull Iterator<E> iterator() {
    return mySource.get();
  }

  public @NotNull JBIterable<E> filter(@NotNull Predicate<? super E> condition) {
    return new JBIterable<>(() -> new Iterator<>() {
      private final Iterator<E> myIt = mySource.get();
      private E myNext;
      private boolean myHasNext;

      @Override
      public boolean hasNext() {
        while (!myHasNext && myIt.hasNext()) {
          E e = myIt.next();
          myHasNext = condition.test(e);
          myNext = e;
        }
        return myHasNext;
      }

      @Override
      public E next() {
        if (!hasNext()) throw new NoSuchElementException();
        myHasNext = false;
        return myNext;
      }
    });
  }

  public <T> @NotNull JBIterable<T> flatten(@NotNull Function<? super E, ? extends Iterable<? extends T>> function) {
    return new JBIterable<>(() -> new Iterator<>() {
      private final Iterator<E> myOuter = mySource.get();
      private Iterator<? extends T> myInner = Collections.emptyIterator();

      @Override
      public boolean hasNext() {
        while (!myInner.hasNext() && myOuter.hasNext()) {
          myInner = function.apply(myOuter.next()).iterator();
        }
        return myInner.hasNext();
      }

      @Override
      public T next() {
        if (!hasNext()) throw new NoSuchElementException();
        return myInner.next();
      }
    });
  }
}
