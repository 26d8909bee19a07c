/*
 * Stand-in for the page library NumberFormat ($wnd.NumberFormat), which no registry serves.
 * It holds only what the project calls, `new NumberFormat()` and `format(number)`, and hands
 * the formatting on to the browser's Intl.NumberFormat. A page loads it with a script tag.
 */
function NumberFormat() {
  this.formatter = new Intl.NumberFormat();
}

NumberFormat.prototype.format = function (number) {
  return this.formatter.format(number);
};
