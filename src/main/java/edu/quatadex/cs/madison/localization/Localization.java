package edu.quatadex.cs.madison.localization;

import java.util.Locale;

/**
 * <code>Localization</code> provides a base level
 * class that returns the <code>Locale</code> used
 * to display Strings, icons, menus, and all other
 * language- and region-specific accoutrements.
 *
 */
public class Localization {
    /**
     * Retrieves the locale used to display Strings, icons,
     * menus, and all other language- and region-specific
     * accoutrements.
     *
     * @return the locale used for all localizable components.
     * 
     * @see Locale
     */
    public static Locale getLocale() {
        // The locale is fixed, so every bundle looked up through this class gets US strings
        // whatever the system default is.
        return Locale.US;
    }
}
