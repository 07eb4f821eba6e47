/*
 * Keeps an intrusive doubly linked list, in which each node stores its own next and previous links
 * and the list holds only the inherited head mFirst and the tail mLast. Every add and remove
 * splices the neighbours' links and moves mFirst or mLast when the change happens at an end.
 * Methods that take an anchor or target node first call checkRemoved, which decides membership
 * from whether the node's neighbours, or the list ends, still point back at it. remove leaves the
 * removed node's own links as they were, so that neighbour test is the only way a detached node is
 * recognised.
 */
package com.doodlemobile.fishsmasher.utils;

import java.util.NoSuchElementException;

public class DoubleLinkedList<T extends DoubleLinkedList.Node<T>> extends SingleLinkedList<T> {
	
	/**
	 * Tail node, null when the list is empty; kept in step with mFirst by each add, remove and
	 * clear below.
	 */
	protected T mLast;

	public DoubleLinkedList() {
	}
	
	public T last() {
		return mLast;
	}
	
	@Override
	public void addFirst(T node) {
		T tmp = mFirst;
		node.setNext(tmp);
		node.setPrevious(null);
		mFirst = node;
		// A null old head means the list was empty, so the new node is both the first and the last
		// node.
		if (tmp == null) {
			mLast = node;
		}
		else
			tmp.setPrevious(node);
	}
	
	public void addLast(T node) {
		T tmp = mLast;
		node.setNext(null);
		node.setPrevious(tmp);
		mLast = node;
		if (tmp == null)
			mFirst = node;
		else
			tmp.setNext(node);
	}
	
	@Override
	public void addAfter(T point, T node) throws NoSuchElementException {
		// Throws NoSuchElementException before any link is touched if point is no longer linked
		// into this list.
		checkRemoved(point);
		T tmp = point.next();
		node.setNext(tmp);
		node.setPrevious(point);
		point.setNext(node);
		// A null successor means point was the tail, so the inserted node becomes the new tail.
		if (tmp == null)
			mLast = node;
		else
			tmp.setPrevious(node);
	}
	
	public void addBefore(T point, T node) throws NoSuchElementException {
		checkRemoved(point);
		T tmp = point.previous();
		node.setNext(point);
		node.setPrevious(tmp);
		point.setPrevious(node);
		if (tmp == null)
			mFirst = node;
		else
			tmp.setNext(node);
	}

	@Override
	public T removeFirst() {
		T node = mFirst;
		if (node != null) {
			mFirst = node.next();
			// Removing the only node empties both ends; otherwise the new head must drop its back
			// link to the old one.
			if (mFirst == null)
				mLast = null;
			else
				mFirst.setPrevious(null);
		}
		return node;
	}
	
	public T removeLast() {
		T node = mLast;
		if (node != null) {
			mLast = node.previous();
			if (mLast == null)
				mFirst = null;
			else
				mLast.setNext(null);
		}
		return node;
	}
	
	@Override
	public T removeAfter(T point) throws NoSuchElementException {
		checkRemoved(point);
		T node = point.next();
		if (node != null) {
			remove(node);
		}
		return node;
	}
	
	public T removeBefore(T point) throws NoSuchElementException {
		checkRemoved(point);
		T node = point.previous();
		if (node != null) {
			remove(node);
		}
		return node;
	}
	
	/**
	 * The node keeps its stale next and previous links; for example, removing B from A-B-C leaves
	 * B pointing at A and C, but since A.next() is C, a later isRemoved(B) is true.
	 */
	public T remove(T node)  throws NoSuchElementException {
		checkRemoved(node);
		T tempNext = node.next();
		T tempPrevious = node.previous();
		if (tempPrevious == null) {
			mFirst = tempNext;
		} else {
			tempPrevious.setNext(tempNext);
		}
		
		if (tempNext == null) {
			mLast = tempPrevious;
		} else {
			tempNext.setPrevious(tempPrevious);
		}
		return node;
	}
	
	@Override
	public void clear() {
		// Only the end references are dropped; the former nodes keep whatever links they held.
		mFirst = null;
		mLast = null;
	}

	protected void checkRemoved(T node) throws NoSuchElementException {
		if (isRemoved(node)) {
			throw new NoSuchElementException("Node has been removed");
		}
	}
	/**
	 * A node counts as linked only if its previous node points forward to it (or, with no
	 * previous, it is mFirst) and its next node points back to it (or, with no next, it is mLast).
	 */
	protected boolean isRemoved(T node) {
		T tempPrevious = node.previous();
		boolean result = true;
		if (tempPrevious != null) {
			result = tempPrevious.next() != node;
		} else {
			result = mFirst != node;
		}

		T tempNext = node.next();

		if (tempNext != null) {
			result = result || tempNext.previous() != node;
		} else {
			result = result || mLast != node;
		}
		return result;
	}
	
	public static interface Node<T extends Node<T>> extends SingleLinkedList.Node<T> {
		public T previous();

		/*
		 * This is not recommended to use, folks should use addBefore or addAfter.
		 */
		public void setPrevious(T node);
	}

	public abstract static class AbstractNode<T extends AbstractNode<T>> extends SingleLinkedList.AbstractNode<T> implements
			Node<T> {
		
		private T prev;

		@Override
		public T previous() {
			return prev;
		}

		@Override
		public void setPrevious(T node) {
			prev = node;
		}
		
		@Override
		public void reset() {
			super.reset();
			// Clears the back link as well as the state reset by the superclass.
			prev = null;
		}
	}
	
}
