/*
 * Declares an empty package-private class with no members.
 */
package com.torlerio.alosong.streamer.utils;

class Placeholder {
}
