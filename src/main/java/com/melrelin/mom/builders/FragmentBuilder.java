/*
 * Fluent builder that collects a tag and an optional arguments Bundle, then creates a
 * BillDetailsFragment from them; arguments stay null unless withArguments is called.
 */
package com.melrelin.mom.builders;

import android.os.Bundle;

public class FragmentBuilder {
    private final String tag;
    private Bundle arguments;

    public FragmentBuilder(String tag) {
        this.tag = tag;
    }

    public BillDetailsFragment build() {
        return BillDetailsFragment.newInstance(tag, arguments);
    }

    public FragmentBuilder withArguments(Bundle bundle) {
        this.arguments = bundle;
        return this;
    }
}
