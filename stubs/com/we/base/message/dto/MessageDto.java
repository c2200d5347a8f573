// Stand-in for the platform's message of the message broker.
package com.we.base.message.dto;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MessageDto {
    private long id;
    private String topic;
    private Long timestamp;
    private String type;
    private Object data;
}
