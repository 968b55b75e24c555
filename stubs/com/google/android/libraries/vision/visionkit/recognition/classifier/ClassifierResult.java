// Stands in for the vision image-labelling classifier result messages (com.google.android.gms:play-services-vision-image-label, not served here).
package com.google.android.libraries.vision.visionkit.recognition.classifier;

import com.google.android.gms.internal.vision.ClassEntry;

import java.util.List;

/** A classifier's answer: one Classifications per class list it ran. */
public final class ClassifierResult {
    private final List<Classifications> classifications;

    public ClassifierResult(List<Classifications> classifications) {
        this.classifications = classifications;
    }

    public int getClassificationsCount() {
        return classifications.size();
    }

    /** The first class list's classifications. */
    public Classifications getClassifications() {
        return classifications.get(0);
    }

    /** The classes found in one class list, named by that list's index. */
    public static final class Classifications {
        private final int listIndex;
        private final List<ClassEntry> classes;

        public Classifications(int listIndex, List<ClassEntry> classes) {
            this.listIndex = listIndex;
            this.classes = classes;
        }

        public List<ClassEntry> getClassesList() {
            return classes;
        }

        public int getListIndex() {
            return listIndex;
        }
    }
}
