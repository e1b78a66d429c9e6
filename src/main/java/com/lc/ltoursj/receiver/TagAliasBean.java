/*
 * Holds an int action, a tag set, an alias and a flag marking alias actions; toString prints all
 * four, with the alias in quotes.
 */
package com.lc.ltoursj.receiver;

import java.util.Set;

public class TagAliasBean {
    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    @Override
    public String toString() {
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
