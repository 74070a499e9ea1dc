/*
 * Contract for classifying the writing direction of a text prefix.
 */
package app.support3;

public interface TextDirectionDetector {

    int getDirection(CharSequence text, int count);
}
