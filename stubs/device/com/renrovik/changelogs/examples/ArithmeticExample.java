// README example of a library call (see "Library calls" in README.md); not a test.
package com.renrovik.changelogs.examples;

import com.fenlator.arithmetic.operation.OperationsRepository;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unchecked")
public class ArithmeticExample {
    public static void main(String[] args) {
        OperationsRepository repository = OperationsRepository.getInstance();
        System.out.println("Integer 7 + 5 = " + repository.getOperations(Integer.class).add(7, 5));
        System.out.println("Double 1 / 4 = " + repository.getOperations(Double.class).divide(1.0, 4.0));
        BigDecimal price = new BigDecimal("0.25") { }; // a subclass: falls back to BigDecimal's
        System.out.println("BigDecimal subclass 0.25 * 3 = "
                + repository.getOperations(price.getClass()).multiply(price, new BigDecimal(3)));
        try {
            repository.getOperations(AtomicInteger.class);
        } catch (ArithmeticException e) {
            System.out.println("AtomicInteger: " + e.getMessage());
        }
    }
}
