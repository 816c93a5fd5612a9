package com.melrelin.mom.common;

/**
 * Maps each font constant to a font file name, which getFileName returns.
 */
public enum FontType {

    mRobotoUIBold("Roboto-Bold.ttf"),
    mRobotoUIRegular("Roboto-Regular.ttf"),
    mRobotoUIBoldMedium("Roboto-Medium.ttf");

    private String fileName;

    FontType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
