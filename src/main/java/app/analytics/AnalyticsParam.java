/*
 * Renaming a constant changes the key string analytics receives for that parameter.
 */
package app.analytics;

/**
 * Parameter keys of analytics events; the key is the constant name in lower case.
 */
public enum AnalyticsParam {
    DESCRIPTION,
    ERROR_CODE,
    EXAMPLE,
    FILE_FORMAT,
    FILE_MODE,
    IMAGE,
    WORD_TO_MEMORIZE
}
