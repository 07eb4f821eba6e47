package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.utils.Pool;

import java.util.NoSuchElementException;

/**
 * A list whose nodes carry their own next link, so a node belongs to at most one list at a time.
 * mFirst is null when the list is empty.
 */
public class SingleLinkedList<T extends SingleLinkedList.Node<T>> {

	protected T mFirst;

	public T first() {
		return mFirst;
	}

	public void addFirst(T node) {
		node.setNext(mFirst);
		mFirst = node;
	}

	public void addAfter(T point, T node) throws NoSuchElementException {
		node.setNext(point.next());
		point.setNext(node);
	}

	public T removeFirst() {
		T node = mFirst;
		if (node != null) {
			mFirst = node.next();
		}
		return node;
	}

	/**
	 * Returns null when point is the last node.
	 */
	public T removeAfter(T point) throws NoSuchElementException {
		T node = point.next();
		if (node != null) {
			point.setNext(node.next());
		}
		return node;
	}

	public void clear() {
		mFirst = null;
	}

	public static interface Node<T extends Node<T>> {
		public T next();

		public void setNext(T node);
	}

	public abstract static class AbstractNode<T extends AbstractNode<T>> implements Node<T>, Pool.Poolable {

		private T next;

		@Override
		public T next() {
			return next;
		}

		@Override
		public void setNext(T node) {
			next = node;
		}

		@Override
		public void reset() {
			next = null;
		}
	}
}
