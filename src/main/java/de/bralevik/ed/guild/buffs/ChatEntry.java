package de.bralevik.ed.guild.buffs;

import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildChatFormatter;

/** This class wraps a single chat entry. It's primary function is to store information about one specific message, while also
 * being responsible for correctly translating automated messages from the server into the local language via sent placeholder
 * strings.
 *
 */
public final class ChatEntry
{
	public final boolean anonymous, system;
	public boolean failed;
	public final int userId;
	public final long timestamp, messageId;
	private String userName;
	public String text;
	private int languageId;
	private final String textKey;

	/** Sets this entry's username, takes care of correct translation for server-generated entries
	 *
	 * @param userId The ID of the user who sent this message, or -1 if this is a server-generated message
	 * @param messageId The ID of this message
	 * @param userName The user's display name; replaced by KeySet.CHATBOX_USER_SYSTEM if this is a server-generated message
	 * @param text The raw text of the message, the key of the message if this is a server-generated message
	 * @param timestamp This message's timestamp */
	public ChatEntry(final int userId, final long messageId, final String userName, final String text,
			final long timestamp)
	{
		this.userId = userId;
		this.timestamp = timestamp;
		this.messageId = messageId;
		this.textKey = text;
		// A userId of -1 marks a server-generated entry. The userName argument is then ignored,
		// and the translated system name is stored instead.
		if (userId == -1)
		{
			this.userName = KeySet.CHATBOX_USER_SYSTEM.translate();
			this.system = true;
		} else
		{
			this.userName = userName;
			this.system = false;
		}
		// For system entries, text is a key that goes through GuildChatFormatter. If that throws,
		// text stays null, failed is set and languageId keeps its default of 0.
		if (system)
		{
			try
			{
				this.text = GuildChatFormatter.formatMessage(text);
				languageId = Storage.IntegerValue.LANGUAGE.getValue();
			} catch (final Exception e)
			{
				failed = true;
			}
		} else {
			this.text = text;
		}
		// This checks the userName argument, not the stored field, so a system entry that was sent
		// with a null name is still anonymous.
		this.anonymous = userName != null ? false : true;
	}

	/** Refresh this entry's data to ensure the currently correct language is used for server-generated messages. */
	public final void refreshLanguage()
	{
		// Only system entries are re-translated, and only when the language has changed. textKey
		// keeps the original key so the text can be rebuilt from it.
		if (system && languageId != Storage.IntegerValue.LANGUAGE.getValue())
		{
			// Language has been changed
			languageId = Storage.IntegerValue.LANGUAGE.getValue();
			this.text = GuildChatFormatter.formatMessage(textKey);
			this.userName = KeySet.CHATBOX_USER_SYSTEM.translate();
		}
	}

	public final String getUserName()
	{
		// Refreshes first so a system entry's name follows the current language.
		refreshLanguage();
		return userName;
	}
}
