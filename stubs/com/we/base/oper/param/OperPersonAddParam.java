// Stand-in for the platform's user operation record param of the oper module.
package com.we.base.oper.param;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OperPersonAddParam {
    private int operType;
    private long userId;
    private long count;
}
