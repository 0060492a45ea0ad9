/*
 * Masks text by showing a view of the source in which every character reads as a bullet. The view
 * keeps the source's length, so cursor and selection positions still line up with the real text.
 */
package app.support;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import java.util.Arrays;

public class BulletTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new BulletSequence(source);
    }

    private class BulletSequence implements CharSequence {
        private CharSequence source;

        public BulletSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            // The length is read from the source on each call, so edits to the underlying text
            // show through.
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // Every index maps to U+2022 without reading the source or checking the range.
            return '\u2022';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // A range of the masked text is masked too.
            char[] bullets = new char[end - start];
            Arrays.fill(bullets, '\u2022');
            return new String(bullets);
        }
    }
}
