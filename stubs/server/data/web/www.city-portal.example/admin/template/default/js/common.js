function back(){history.back();}
