/*
 * Posted by notifyQueryChanged; installs the panel again as its list's adapter so the list reads
 * counts and rows afresh.
 */
package com.fenvovel.module.oneboxsearch;

class SuggestUpdateTask implements Runnable
{
  final OneboxSuggestPanel owner;

  SuggestUpdateTask(OneboxSuggestPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    if (owner.listener != null)
    {
      owner.listener.setAdapter(owner);
    }
  }
}
