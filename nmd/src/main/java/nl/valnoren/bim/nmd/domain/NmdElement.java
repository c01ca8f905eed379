/*
 * Plain data holder for one NMD element: its id, NL-SfB code and name, each null until its setter
 * is called, as Jackson does when a data service binds element lists.
 */
package nl.valnoren.bim.nmd.domain;

/**
 * An NMD element, such as an outer wall, with its NL-SfB code
 */
public class NmdElement {

    private Integer elementId;
    private NlsfbCode nlsfbCode;
    private String elementName;

    public Integer getElementId() {
        return elementId;
    }

    public void setElementId(Integer elementId) {
        this.elementId = elementId;
    }

    public NlsfbCode getNlsfbCode() {
        return nlsfbCode;
    }

    public void setNlsfbCode(NlsfbCode nlsfbCode) {
        this.nlsfbCode = nlsfbCode;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }
}
