/*
 * Masks password text by giving the view a CharSequence wrapper whose length is the source's and
 * whose every character is '*'; subsequences and toString stay masked the same way.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密碼隱藏顯示：每個字符顯示為'*'。LoginActivity switches between this and
 * HideReturnsTransformationMethod while the show-password button is held.
 */
public class PasswordChangeIcon extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The wrapper keeps the source by reference and reads its length each time, so the mask
        // grows and shrinks as the text is edited.
        return new StarCharSequence(source);
    }

    private static class StarCharSequence implements CharSequence {
        private CharSequence source;

        StarCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Wrapping the sub-range keeps a copied or selected part masked.
            return new StarCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
