package com.alritia.uveandroidframework;

final class GameInfo
{
	// Placeholder for the 294-byte DER-encoded RSA public key.
	public static final byte[] keyBytes = new byte[294];

    /**
     * Each row pairs a package name at index 0 with its display title at index 1.
     */
    public static final String[][] gameTitles = {
		new String[] { "com.alritia.CI4.ggl", "Chicken Invaders 4" },
		new String[] { "com.alritia.CI3.ggl", "Chicken Invaders 3" },
		new String[] { "com.alritia.CI2rm.ggl", "Chicken Invaders 2" }
	};
    
    // Each seasonal gift is a package name and its title, like a gameTitles row.
    public static final String[] decemberGift = new String[] { };
    public static final String[] easterGift = new String[] { };
    public static final String[] novemberGift = new String[] { };
    // The URL that each menu badge opens, by badge index.
    public static final String[] menuBadgeUrls = new String[] { };
    
}
