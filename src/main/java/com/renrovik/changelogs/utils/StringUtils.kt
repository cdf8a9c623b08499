package com.renrovik.changelogs.utils

class StringUtils {
    companion object {

        /**
         * Tests if a String is NULL or all whitespace.
         * @param s the string to check
         * @return true if the string is null or all whitespace
         */
        @JvmStatic
        fun isNullOrEmpty(s: String?): Boolean {
            return s == null || s.trim().length == 0
        }

        /**
         * Strips the apostrophes from a String.
         *
         * @param string the string to convert
         * @return the converted string
         */
        @JvmStatic
        fun stripApostrophes(string: String): String {
            var result = string
            if (string.startsWith("\"", true)) {
                result = string.substring(1);
            }
            if (result.endsWith("\"", true)) {
                result = result.substring(0, result.length - 1);
            }
            return result
        }

        /**
         * Shortens a string adding an ellipsis.
         *
         * @param string    the string to shorten
         * @param maxLength the maximum length, including the ellipsis
         * @return the shortened string
         */
        @JvmStatic
        fun shorten(string: String, maxLength: Int): String {
            var result = string
            if (string.length > maxLength) {
                // The coercion keeps the substring end from going negative. For example,
                // "changelog" with maxLength 6 gives "cha...", and a maxLength below 3 gives just
                // "...".
                result = StringBuilder()
                        .append(string.substring(0, (maxLength - 3).coerceAtLeast(0)))
                        .append("...")
                        .toString()
            }
            return result
        }

        /**
         * Concatenates a list of objects into a String.
         *
         * @param list the list to concatenate
         * @return the concatenated string
         */
        @JvmStatic
        fun concat(list: List<Any>): String {
            var result = ""
            for (item in list) {
                // Each item becomes " x + ". For example, [1, 2] gives " 1 +  2 + ", and an empty
                // list gives "".
                result += " " + item.toString() + " + "
            }
            return result
        }
    }
}
