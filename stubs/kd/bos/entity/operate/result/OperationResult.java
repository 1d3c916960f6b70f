// Stand-in for the host platform's OperationResult.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.validate.ValidateResultCollection;

public class OperationResult {
    private final List<Object> successPkIds = new ArrayList<>();
    private final ValidateResultCollection validateResult = new ValidateResultCollection();

    public List<Object> getSuccessPkIds() { return successPkIds; }
    public ValidateResultCollection getValidateResult() { return validateResult; }
    public boolean isSuccess() { return validateResult.isSuccess(); }
    public List<String> getAllErrorOrValidateInfo() { return validateResult.getErrors(); }
}
