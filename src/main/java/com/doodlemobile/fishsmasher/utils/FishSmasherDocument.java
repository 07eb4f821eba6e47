/*
 * Holds the game's user-facing message texts as string constants, read wherever a label, toggle or
 * dialog needs its wording. The texts carry their own line breaks, and in places leading spaces or
 * a split word, so the displayed layout is fixed here rather than by wrapping.
 */
package com.doodlemobile.fishsmasher.utils;

public class FishSmasherDocument {
	public static final String NOTIFICATIONINFO = "notificationInfo";
	/**
	 * Paired on and off labels for the sound, music and notification toggles.
	 */
	public static final String SOUNDON = "Sound on";
	public static final String SOUNDOFF = "Sound off";
	public static final String MUSICON = "Music on";
	public static final String MUSICOFF = "Music off";
	public static final String NOTIFICATIONON = "Notification on";
	public static final String NOTIFICATIONOFF = "Notification off";
	
	/**
	 * The double newline puts a blank line between the two halves of the message.
	 */
	public static final String FAILNOSTAR = "At least one star is \n\nneeded to unlock new level";
	
	public static final String FACEBOOKSHARINGSUCCESS = "";
	public static final String FACEBOOKSHARINGCANCELLED = "Sharing cancelled!";
	
	public static final String DAILYBONUSREWARDTIPS = "Come back\ntomorrow!";
	public static final String DAILYBONUSKEEPNETWORKCONNECTION = "Please keep the \nnetwork connection.";
	public static final String DAILYBONUSNETWORKERRORTITLE = "Server Error";
	/**
	 * The word is split by hand across two lines with a hyphen, so edits to this text need its
	 * line breaks redone.
	 */
	public static final String DAILYBONUSNETWORKERROR = "The server could not be contacted.\nConnect network and claim the re-\nward.";

	public static final String OPENHIDDENLEVEL = "Congratulations.\nBonus level unlocked.\nCollect more stars \nfor other mysterious levels.";
	/**
	 * The leading spaces push the first line of this two-line message to the right.
	 */
	public static final String PURCHASELIVES = "             No more lives.\nPurchase full lives right now.";
	public static final String FULLLIVESNOTIFICATION = "Do you need to \nopen lives full notification?";
	public static final String COMPLETEALLLEVELDESCRIPTION = "Epic win!\n\nAll levels completed!\n\nPlease wait for new adventure.";
	public static final String QUITHIDDENLEVEL = "Are you sure to abandon the \ncollected shells and pearls?";
}
