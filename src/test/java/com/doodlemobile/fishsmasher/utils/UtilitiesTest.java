/*
 * Exercises FileUtils and FileUtil together in a temporary folder, and a DoubleLinkedList of test
 * nodes, with no Robolectric runner.
 */
package com.doodlemobile.fishsmasher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file helpers (a missing file fails with its open error) and the linked list, as
 * public calls.
 */
public class UtilitiesTest {

	/**
	 * TemporaryFolder gives each test a new directory and deletes it afterwards, so the paths
	 * never collide between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void filesAreWrittenAppendedReadAndZipped() throws Exception {
		// The a/b directories do not exist yet, so the test depends on createFile making them.
		File text = FileUtils.createFile(new File(folder.getRoot(), "a/b/text.txt").getPath());
		FileUtils.writeBytesToFile("fish".getBytes(), text, false);
		// The flag false replaces the contents and true appends them, which gives "fish smasher".
		FileUtils.writeBytesToFile(" smasher".getBytes(), text, true);
		assertEquals("fish smasher", FileUtil.readFile(text));
		String zip = new File(folder.getRoot(), "out/work.zip").getPath();
		// The out directory does not exist beforehand; the entry checked below is named by the
		// file's base name, not its path.
		FileUtil.zipFiles(zip, text);
		ZipInputStream entries = new ZipInputStream(new FileInputStream(zip));
		assertEquals("text.txt", entries.getNextEntry().getName());
		entries.close();
	}

	@Test
	public void aMissingFileFailsWithTheOpenError() {
		File missing = new File(folder.getRoot(), "missing.txt");
		// Each of the four readers must wrap the FileNotFoundException in a RuntimeException,
		// which is checked through getCause.
		assertTrue(assertThrows(RuntimeException.class, () -> FileUtil.readFile(missing)).getCause() instanceof FileNotFoundException);
		assertTrue(assertThrows(RuntimeException.class, () -> FileUtil.readFileToByteArray(missing)).getCause() instanceof FileNotFoundException);
		assertTrue(assertThrows(RuntimeException.class, () -> FileUtils.readFile(missing)).getCause() instanceof FileNotFoundException);
		assertTrue(assertThrows(RuntimeException.class, () -> FileUtils.readFileToByteArray(missing)).getCause() instanceof FileNotFoundException);
	}

	/**
	 * A minimal node type for the list; mValue identifies each node in the asserts.
	 */
	static class Node extends DoubleLinkedList.AbstractNode<Node> {
		final int mValue;

		Node(int value) {
			mValue = value;
		}
	}

	@Test
	public void theListKeepsItsOrder() {
		DoubleLinkedList<Node> list = new DoubleLinkedList<Node>();
		Node one = new Node(1);
		Node three = new Node(3);
		list.addFirst(one);
		list.addLast(three);
		// The order is now 1, 2, 3; removeAfter(one) takes 2, which leaves 1, 3.
		list.addAfter(one, new Node(2));
		assertEquals(2, list.removeAfter(one).mValue);
		assertEquals(3, list.removeLast().mValue);
		assertEquals(1, list.removeFirst().mValue);
		// On the emptied list, first() returns null.
		assertNull(list.first());
	}
}
