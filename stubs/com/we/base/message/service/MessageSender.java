// Stand-in for the platform's message broker client (IMessageSender): keeps and logs what it is sent.
package com.we.base.message.service;

import com.we.base.message.dto.MessageDto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.springframework.stereotype.Service;

@Service
public class MessageSender implements IMessageSender {
    private static final Logger log = Logger.getLogger(MessageSender.class.getName());

    private final List<MessageDto> sent = new CopyOnWriteArrayList<>();

    @Override
    public void send(String topic, MessageDto messageDto) {
        log.info("message to " + topic + ": " + messageDto);
        sent.add(messageDto);
    }

    public List<MessageDto> getSent() {
        return sent;
    }
}
