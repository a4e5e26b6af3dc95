package app.function;

public final class Actions {

    /**
     * One shared instance serves every type combination because it holds no state and ignores its
     * arguments.
     */
    public static final NoOpAction<?, ?, ?, ?, ?, ?, ?, ?, ?> EMPTY = new NoOpAction<Object, Object, Object, Object, Object, Object, Object, Object, Object>();

    /**
     * Creates a no op "function" that implements all Action variants.
     *
     * @param <T0> the first value type
     * @param <T1> the second value type
     * @param <T2> the third value type
     * @param <T3> the fourth value type
     * @param <T4> the fifth value type
     * @param <T5> the sixth value type
     * @param <T6> the seventh value type
     * @param <T7> the eighth value type
     * @param <T8> the ninth value type
     * @return the stateless, reusable, no op "function"
     */
    @SuppressWarnings("unchecked")
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> NoOpAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> empty() {
        // This cast cannot fail at runtime, since generics are erased and no method reads its
        // arguments.
        return (NoOpAction<T0, T1, T2, T3, T4, T5, T6, T7, T8>) EMPTY;
    }

    /**
     * Implements every Action arity and ActionN, so this one object can stand in wherever any of
     * these callbacks is expected.
     */
    public static final class NoOpAction<T0, T1, T2, T3, T4, T5, T6, T7, T8>
            implements Action, Action1<T0>, Action2<T0, T1>, Action3<T0, T1, T2>,
            Action4<T0, T1, T2, T3>, Action5<T0, T1, T2, T3, T4>,
            Action6<T0, T1, T2, T3, T4, T5>, Action7<T0, T1, T2, T3, T4, T5, T6>,
            Action8<T0, T1, T2, T3, T4, T5, T6, T7>, Action9<T0, T1, T2, T3, T4, T5, T6, T7, T8>,
            ActionN {

        @Override
        public void call() {
            // no-op
        }

        @Override
        public void call(T0 t1) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7) {
            // no-op
        }

        @Override
        public void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8) {
            // no-op
        }

        /**
         * Does nothing for zero arguments or a null array as well.
         */
        @Override
        public void call(Object... args) {
            // no-op
        }
    }
}
