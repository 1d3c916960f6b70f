// Stand-in for the host platform's ValidateResultCollection.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

public class ValidateResultCollection {
    private final List<String> errors = new ArrayList<>();

    public List<String> getErrors() { return errors; }
    public boolean isSuccess() { return errors.isEmpty(); }
}
