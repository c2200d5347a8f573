// Stand-in for the platform's result of a resource platform call: a message and its result.
package com.we.base.abutment.entity;

import java.util.List;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResourceResult<T> {
    private String message;
    private List<T> result;
}
