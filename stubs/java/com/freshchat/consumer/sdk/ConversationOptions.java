// Stand-in for the Freshchat SDK's conversation filter: accepts tags and a title and keeps nothing.
package com.freshchat.consumer.sdk;

import java.util.Collection;

public class ConversationOptions {
    public ConversationOptions filterByTags(Collection<String> tags, String filteredViewTitle) {
        return this;
    }
}
