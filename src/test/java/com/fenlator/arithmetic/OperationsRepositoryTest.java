/*
 * Checks that OperationsRepository hands out arithmetic operations chosen by a value's runtime
 * class. Each boxed primitive, BigInteger and BigDecimal gets operations whose result keeps that
 * type. An anonymous BigDecimal subclass resolves to BigDecimal's operations. A class with no
 * operations, such as AtomicInteger, is rejected with ArithmeticException.
 */
package com.fenlator.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenlator.arithmetic.operation.OperationsRepository;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class OperationsRepositoryTest {
    private final OperationsRepository repository = OperationsRepository.getInstance();

    @SuppressWarnings("unchecked")
    private Number add(Number left, Number right) {
        // The lookup uses only the left operand's runtime class, so both operands must be of that
        // same type.
        return repository.getOperations(left.getClass()).add(left, right);
    }

    @Test
    public void eachNumberTypeGetsItsOwnOperations() {
        assertEquals((short) 5, add((short) 2, (short) 3));
        assertEquals((byte) 5, add((byte) 2, (byte) 3));
        assertEquals(5, add(2, 3));
        assertEquals(5L, add(2L, 3L));
        assertEquals(5f, add(2f, 3f));
        assertEquals(5d, add(2d, 3d));
        assertEquals(BigInteger.valueOf(5), add(BigInteger.valueOf(2), BigInteger.valueOf(3)));
        // BigDecimal equality also compares scale: 2.5 + 3 gives 5.5 with scale 1, which matches
        // "5.5".
        assertEquals(new BigDecimal("5.5"), add(new BigDecimal("2.5"), new BigDecimal("3")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void subtypeFallsBackToItsRegisteredSupertypeAndOtherTypesAreRejected() {
        // The empty braces make an anonymous subclass, so getClass() is not BigDecimal.class
        // itself and the lookup must fall back to it.
        BigDecimal cents = new BigDecimal("0.25") { };
        // 0.25 × 3 keeps scale 2, giving 0.75, which equals the expected "0.75".
        assertEquals(new BigDecimal("0.75"), repository.getOperations(cents.getClass()).multiply(cents, new BigDecimal(3)));
        try {
            repository.getOperations(AtomicInteger.class);
            fail("AtomicInteger has no operations");
        } catch (ArithmeticException expected) {
        }
    }
}
