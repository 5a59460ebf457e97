/*
 * One language the programs can show: its code (such as "en"), its country (such as "US") and its
 * own name (such as "English"), as listed in the languages file beside the translations.
 */
package veltavel.global.lang.model;

public final class Language {
    private final String code;
    private final String country;
    private final String name;

    public Language(String code, String country, String name) {
        this.code = code;
        this.country = country;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getCountry() {
        return this.country;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
