package nl.valnoren.bim.nmd.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * An NL-SfB code such as "21.12", read and written as a plain string in JSON
 */
public class NlsfbCode {

    private String code;

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public NlsfbCode(String code) {
        this.code = code;
    }

    @JsonValue
    @Override
    public String toString() {
        return code;
    }
}
