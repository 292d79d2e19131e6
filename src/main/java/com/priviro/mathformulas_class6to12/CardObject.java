package com.priviro.mathformulas_class6to12;

/**
 * One card: a class or topic name shown by CardViewAdapter.
 */
public class CardObject {
    private String name;

    public CardObject(String name) {
        this.name = name;
    }

    /**
     * TopicsActivity passes this as the "Detail" extra, so it must match the stored topic.
     */
    public String getName() {
        return name;
    }
}
