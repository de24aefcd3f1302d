package com.dortelix.chaseflower.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One enum code from the server's enum lists, kept in the local LitePal table. code is the value
 * sent back to the server, value/valueEn the Chinese and English text. codeType
 * (CodeEnumType.CODE_TYPE) and codeBiz (CodeEnumType.CODE_BIZ_TYPE, common or trade group) are set
 * locally when the lists are saved. select is screen state only, not a column.
 */
public class CodeBean extends LitePalSupport implements Serializable {

    private String code;
    private String value;
    private String valueEn;
    private int codeType;
    private int codeBiz;
    // Selection state in lists and dialogs; transient so it is neither a column nor JSON
    private transient boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueEn() {
        return valueEn;
    }

    public void setValueEn(String valueEn) {
        this.valueEn = valueEn;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeBiz() {
        return codeBiz;
    }

    public void setCodeBiz(int codeBiz) {
        this.codeBiz = codeBiz;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
