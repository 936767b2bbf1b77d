/*
 * Plain JVM test of the evaluation questionnaire beans with Gson. It parses a one-question list
 * and checks that the question already holds an answer with an empty result. It then fills that
 * answer, serializes it inside a list as the submission would be, and parses it back.
 */
package com.zalratec.mtyl.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The evaluation questionnaire: questions come as a JSON list, the list adapter reads each
 * question's answer at once, and the answers go back to the server as a JSON list.
 */
public class QuestionItemBeanTest {

    @Test
    public void parsedQuestionsStartWithAnEmptyAnswerAndAnswersRoundTrip() {
        Gson gson = new Gson();
        List<QuestionItemBean> questions = gson.fromJson(
                "[{\"id\":7,\"type\":1,\"ordersn\":1,\"content\":\"症状\",\"options\":\"头痛$发热\"}]",
                new TypeToken<List<QuestionItemBean>>() { }.getType());
        QuestionItemBean question = questions.get(0);
        assertEquals("头痛$发热", question.getOptions());
        // The JSON has no answer field, yet getAnswerItemBean returns an answer whose result list
        // is empty, not null.
        assertTrue(question.getAnswerItemBean().getResult().isEmpty());

        QuestionItemBean.AnswerItemBean answer = question.getAnswerItemBean();
        // The id and type are copied from the question so the submitted answer identifies its
        // question; the last assert finds "id":7 in the JSON.
        answer.setId(question.getId());
        answer.setType(question.getType());
        // The result is wrapped in an ArrayList because singletonList alone cannot be changed
        // later.
        answer.setResult(new ArrayList<>(Collections.singletonList("发热")));
        String submitted = gson.toJson(Collections.singletonList(answer));
        List<QuestionItemBean.AnswerItemBean> readBack = gson.fromJson(submitted,
                new TypeToken<List<QuestionItemBean.AnswerItemBean>>() { }.getType());
        assertEquals(Collections.singletonList("发热"), readBack.get(0).getResult());
        assertTrue(submitted.contains("\"id\":7"));
    }
}
