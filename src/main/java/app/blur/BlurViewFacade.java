package app.blur;

/**
 * Auto-update switch; returns itself so calls can be chained.
 */
public interface BlurViewFacade {
  /**
   * 设置模糊开关。
   * true: 启用自动模糊更新
   * false: 禁用自动模糊更新
   */
  BlurViewFacade setBlurAutoUpdate(boolean auto);
}
