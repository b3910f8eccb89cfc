// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only two of Bukkit's colours.
	 */
	DARK_AQUA('3'), RED('c');

	private final char code;

	ChatColor(final char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}

	// altChar before a colour or format code (0-9, a-f, k-o, r) becomes the section sign.
	public static String translateAlternateColorCodes(final char altChar, final String text)
	{
		return text.replaceAll("\\Q" + altChar + "\\E([0-9A-Fa-fK-Ok-oRr])", "\u00A7$1");
	}
}
