package com.welmenix.lib_fuse_msg.widget.pingyin;

import com.welmenix.lib_fuse_msg.bean.ContactList;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序，"#"(非字母开头)排在最后；首字母相同的按名称拼音排序
 */
public class PinyinComparator implements Comparator<ContactList> {

    @Override
    public int compare(ContactList o1, ContactList o2) {
        boolean other1 = "#".equals(o1.getLetters());
        boolean other2 = "#".equals(o2.getLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int c = o1.getLetters().compareTo(o2.getLetters());
        if (c != 0) {
            return c;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getNote()).compareTo(parser.getSelling(o2.getNote()));
    }
}
