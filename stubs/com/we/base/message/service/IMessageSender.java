// Stand-in for the platform's message broker client.
package com.we.base.message.service;

import com.we.base.message.dto.MessageDto;

public interface IMessageSender {

    void send(String topic, MessageDto messageDto);
}
